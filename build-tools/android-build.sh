#!/bin/bash
# The Android part of the build, run by Maven (pom.xml, generate-sources):
#  1. every unpacked AAR's classes.jar goes into target/classes (test-scope AARs into target/test-classes);
#  2. Debian's aapt2 compiles src/main/res with each AAR's res/ and links them against framework-res.apk,
#     writing R.java for the app and each AAR package, and the resource apk that Robolectric loads
#     (named in com/android/tools/test_config.properties on the test class path);
#  3. the navigation engine stand-in's C sources (stubs/native/<lib>/*.c) become lib<lib>.so in target/native;
#  4. Debian's aidl turns each src/main/aidl/**/*.aidl into Java in target/generated-sources/aidl.
set -euo pipefail
T=$1; AAPT2=$2; FW=$3
B=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/res-flat" "$T/native"

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1; }

# 1. classes (target/aar and target/aar-test hold the AAR files that Maven copied)
for f in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$f" ] || continue
  d="${f%.aar}"; [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -q -o "$f"); }
done
for d in "$T"/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -q -o "$d/classes.jar")
done
for d in "$T"/aar-test/*/; do
  n=$(basename "$d")
  if [ ! -d "$T/aar/$n" ] && [ -f "$d/classes.jar" ]; then
    (cd "$T/test-classes" && unzip -q -o "$d/classes.jar")
  fi
done

# 2. resources
links=(); extra=()
for d in "$T"/aar/*/; do
  n=$(basename "$d"); p=$(pkg_of "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ "$T/res-flat/$n.zip" -nt "$d/res" ] || "$AAPT2" compile --dir "$d/res" -o "$T/res-flat/$n.zip"
    links+=(-R "$T/res-flat/$n.zip")
  fi
  # com.android.billingclient keeps the R.java of the first commit
  [ "$p" != "com.android.billingclient" ] && extra+=("$p")
done
rm -f "$T/res-flat/app.zip"
"$AAPT2" compile --dir "$B/src/main/res" -o "$T/res-flat/app.zip"
links+=(-R "$T/res-flat/app.zip")
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT2" link -o "$T/resources.apk" -I "$FW" --manifest "$B/src/main/AndroidManifest.xml" \
  --auto-add-overlay --no-version-vectors --stable-ids "$B/build-tools/stable-ids.txt" \
  "${assets[@]}" "${links[@]}" --java "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=jp.ne.taldevo.drivelocator
PROPS

# 3. native stand-ins
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for d in "$B"/stubs/native/*/; do
  [ -d "$d" ] || continue
  n=$(basename "$d")
  gcc -shared -fPIC -O0 -w -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$n.so" "$d"/*.c
done

# 4. AIDL interfaces
rm -rf "$T/generated-sources/aidl"; mkdir -p "$T/generated-sources/aidl"
find "$B/src/main/aidl" -name '*.aidl' 2>/dev/null | while read -r f; do
  aidl --lang=java -I"$B/src/main/aidl" -o"$T/generated-sources/aidl" "$f"
done
