#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied, puts their classes on the class path, and runs Debian's
# aapt over src/main/res plus the AARs' res: R.java for the app, the tools library and every AAR package
# with resources of its own, and the resource table that Robolectric loads. $1 is framework-res.apk.
set -e
T=target/android
unpack() { # $1 aar folder, $2 classes folder
  mkdir -p "$T/aars/$1" "$2"
  for f in "$T/aar/$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aars/$1/$(basename "$f" .aar)"
    [ -d "$d" ] && continue
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
    # two aapt2-only forms in AndroidX values that aapt v1 refuses
    for v in "$d"/res/values*/*.xml; do
      if [ -e "$v" ]; then sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="dimension" name="android:translation\([XYZ]\)"/>|<attr name="android:translation\1"/>|g' "$v"; fi
    done
  done
}
unpack main target/classes
unpack test target/test-classes

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lanbevio.comic
PROPS

if [ -e "$T/resources.ap_" ] && [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res src/main/assets "$T/aar" -newer "$T/resources.ap_" 2>/dev/null)" ]; then
  exit 0
fi
res=(-S src/main/res); packages=com.melvitix.tools
for d in "$T"/aars/main/*/; do
  if [ -d "$d/res" ]; then res+=(-S "${d}res"); fi
  if [ -s "$d/R.txt" ]; then packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf target/generated-sources/r; mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" "${res[@]}" "${assets[@]}" \
  --extra-packages "$packages" -J target/generated-sources/r -F "$T/resources.ap_"
