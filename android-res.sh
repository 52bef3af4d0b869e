#!/bin/sh
# Run by Maven (generate-sources): unpacks the aars that Maven copied into target/aar, puts their
# classes on the classpath (target/classes, and target/test-classes for test aars), and makes R and
# the resources apk with Debian's aapt, for the app and for each library that reads its own R.
set -e
cd "$(dirname "$0")"
top=$(pwd)
t=$top/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res="-S $top/src/main/res"
packages=""
for aar in "$t"/aar/*/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  case "$aar" in
    */test/*) classes=$t/test-classes ;;
    *) classes=$t/classes
       [ -d "$d/res" ] && res="$res -S $d/res"
       packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")" ;;
  esac
  (cd "$classes" && jar xf "$d/classes.jar")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.ixtelin.animaldogspuppies --extra-packages "${packages#:}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.ixtelin.animaldogspuppies
EOF
