#!/usr/bin/env bash
# Puts every unpacked AAR's classes on the classpath and compiles the app's resources with theirs:
# R.java for the app, com.quavotro.album and each AAR's package, and the resource package Robolectric loads.
set -eu
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
packages=com.quavotro.album
for aar in "$target"/aars/*.aar; do
    rm -rf "${aar%.aar}"
    unzip -qo "$aar" -d "${aar%.aar}"
done
for manifest in $(find "$target/aars" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort); do
    aar=$(dirname "$manifest")
    for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ]; }
    done
    if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/business.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/business.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.braratra.cloud.business
PROPS
