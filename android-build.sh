#!/usr/bin/env bash
# Android part of the Maven build: puts the AARs' classes on the class path, makes R and the
# resource apk with Debian's aapt, and points Robolectric at them.
# Usage: android-build.sh <build directory> <framework-res.apk>
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done
for jar in "$target"/aars/*/classes.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
done
for jar in "$target"/test-aars/*/classes.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$target/test-classes"
done
res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
  if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$extra" -I "$framework" -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
