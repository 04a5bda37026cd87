#!/usr/bin/env bash
# Run by Maven (pom.xml) before compiling: unpacks the AARs that it copied to target/aars, puts
# their classes in target/classes, links the app's and their resources with aapt into
# target/sign.ap_ with the libraries' R classes in target/gen, and tells Robolectric where to
# find the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/gen"
mkdir -p "$t/aar" "$t/classes" "$t/gen" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$t"/aars/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$t/classes"
  if [ -d "$dir/res" ]; then
    # aapt v1 takes no <id/> tag, only <item type="id"/>
    find "$dir/res" -name '*.xml' -path '*values*' \
      -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/sign.ap_"
# the app's own R is src/main/java/com/obdenor/sign/android/R.java
rm "$t/gen/com/obdenor/sign/android/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/sign.ap_
android_custom_package=com.obdenor.sign.android
PROPS
