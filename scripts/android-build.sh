#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aars, puts their classes on the class paths (main ones in target/classes, test ones in
# target/test-classes), makes R for the app and every library package with Debian's aapt, and writes
# the config that Robolectric reads to find the manifest and resources.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/gen"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/gen" "$target/assets"

res_args=()
packages=()
for kind in main test; do
  out="$target/classes"; [[ $kind == test ]] && out="$target/test-classes"
  for aar in "$target/aars/$kind"/*.aar; do
    dir="$target/aar-unpacked/$kind/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -d "$out"
    done
    [[ $kind == main ]] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [[ -n $package ]] && packages+=("$package")
    if [[ -d $dir/res ]]; then
      # aapt 1 knows neither <id name="x"/> in values nor API 31's android:lStar.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      find "$dir/res" -name '*.xml' -exec sed -i 's/android:lStar/android_lStar/g' {} +
      if grep -rq 'android_lStar' "$dir/res"; then
        mkdir -p "$dir/res/values"
        printf '<resources><attr name="android_lStar" format="float"/></resources>\n' > "$dir/res/values/lstar.xml"
      fi
      res_args+=(-S "$dir/res")
    fi
  done
done

aapt package -f --auto-add-overlay -m \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J "$target/gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d "$target/classes" $(find "$target/gen" -name R.java)

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/$target/assets
android_custom_package=com.norbero.maizedmx.mobile
CONFIG
