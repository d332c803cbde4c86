#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the Android libraries (AARs) that Maven copied into
# target/aar and target/aar-test: their classes go onto the class path (target/classes, and
# target/test-classes for the test ones), their res/ to aapt. aapt then makes the R classes of the
# app and of each library (target/generated-sources/r) and the resource package that Robolectric
# reads (target/app.ap_).
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD

unpack() { # $1: folder of .aar files, $2: where their classes go
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$root/$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$2" && jar xf "$root/$jar"); fi
        done
    done
}
unpack target/aar target/classes
unpack target/aar-test target/test-classes

res=(-S src/main/res -S stubs/res)
packages=()
for dir in target/aar/*/; do
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/app.ap_
