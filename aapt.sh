#!/bin/bash
# Unpacks the aars that copy-dependencies put in target/aars, adds their classes to target/classes
# and makes R for the app, its ad module and every aar in one aapt run, so that all share ids.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res=() pkgs=com.elnorex.ad
for aar in aars/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then
    # aapt v1 reads no aapt2 <id name="x"/>
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
  fi
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$pkgs"
