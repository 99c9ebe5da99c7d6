#!/usr/bin/env bash
# Android build steps that plain Maven lacks. Run by exec-maven-plugin in generate-sources.
#  1. unpack each AAR copied by maven-dependency-plugin (target/aar-files/*.aar) to target/aars/<name>/
#  2. extract each AAR's classes.jar and libs/*.jar into target/classes (compile and test class path)
#  3. aapt: R.java for the app package and for every AAR package (--extra-packages) into
#     target/generated-sources/r, and the binary resources into target/resources.ap_
#  4. write com/android/tools/test_config.properties on the test class path for Robolectric
# usage: android-prepare.sh <project basedir> <build dir>
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }
pkg=com.rallaren.logistics
aars=$out/aars; gen=$out/generated-sources/r; classes=$out/classes
mkdir -p "$aars" "$gen" "$classes" "$out/test-classes/com/android/tools"

resargs=(); pkgs=()
for f in "$out"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$classes" && jar xf "$j" && rm -rf META-INF)
    done
  fi
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  resargs+=(-S "$d/res")
  pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')")
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resargs[@]}" \
  -I "$fw" -J "$gen" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
