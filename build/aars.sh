#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars: its classes go to target/classes (the
# compiler's and the tests' class path), its res/ and package name to aapt, which makes R.java
# for the app and every library package and packs the resources that Robolectric reads.
# R_OUT and AP_OUT, when set, send R.java and the resource apk elsewhere (a resource check).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; a=$t/aars; r=${R_OUT:-$t/generated-sources/r}; ap=${AP_OUT:-$t/resources.ap_}
mkdir -p $t/classes "$r" $t/test-classes/com/android/tools
res=(); pkgs=()
for aar in $a/*.aar; do
  d=$a/$(basename "$aar" .aar)
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]; }
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$ap"
[ -n "${R_OUT:-}" ] && exit 0
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=tube.music.player.mp3.player
P
