#!/bin/sh
# Run by Maven before compiling: opens the AARs that copy-dependencies left in target/aar, puts
# their classes into target/classes, and has aapt write R and the resource package Robolectric reads.
set -e
cd target
res="-S ../src/main/res"
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
done
mkdir -p r
aapt package -f -m --auto-add-overlay $res -J r -F app.apk -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
javac -nowarn -d classes $(find r -name R.java)
