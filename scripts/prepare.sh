#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs it copied and puts their classes in
# the main class folder (test AARs: aar-test-classes). Then aapt compiles src/main/res with every
# AAR's res into the resource APK that Robolectric reads, writes R for the app,
# com.velberio.mylibrary and each AAR's package, and test_config.properties points Robolectric at
# them. Argument: the build folder.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1
unpack() { # unpack SCOPE CLASS-FOLDER
    mkdir -p "$out/$2"
    for file in "$out/aar-files/$1"/*.aar; do
        dir="$out/aar-$1/$(basename "$file" .aar)"
        [ -d "$dir" ] && continue
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$file")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$out/$2" && jar xf "$jar"); fi
        done
    done
}
unpack main classes
unpack test aar-test-classes
res=(-S src/main/res)
packages=com.velberio.mylibrary
for aar in "$out"/aar-main/*/; do
    if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$packages" \
    -F "$out/resources.ap_"
config="$out/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.syneno.shapecollage
PROPERTIES
