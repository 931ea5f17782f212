#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar/ (their classes.jar into target/classes or
# target/test-classes), runs Debian's aapt once over the app's res/ and the AARs' res/ to make every
# R class and target/resources.ap_, and writes the config Robolectric reads to find them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
mkdir -p $t/classes $t/test-classes/com/android/tools "$gen"

unpack() { # aar, folder to unpack into, classes folder
  local dir=$2/$(basename "$1" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$1")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$3" && jar xf "$OLDPWD/$j")
  done
  rm -rf "$3/META-INF"
}

res=(-S src/main/res)
pkgs=(com.kp) # the bundled ad SDK reads its layout and ids through its own R
for aar in $t/aar/main/*.aar; do
  unpack "$aar" $t/aar/main $t/classes
  dir=$t/aar/main/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $t/aar/test/*.aar; do
  [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" $t/aar/test $t/test-classes
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$gen" -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.lalpha.alarm.clock
CONF
