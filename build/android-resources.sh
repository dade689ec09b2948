#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path and
# compiles src/main/res with theirs through Debian's aapt into R classes and the resource apk that
# Robolectric loads (shared/ANDROID-BUILD.md).
set -euo pipefail
cd "$(dirname "$0")/.."
framework="$1"
target=target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/aar-test-classes" \
  "$target/test-classes/com/android/tools"
res_args=() packages=()
for scope in main test; do
  classes="$target/classes"
  [ "$scope" = test ] && classes="$target/aar-test-classes"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$scope" = test ] && [ -e "$target/aars/main/$(basename "$aar")" ] && continue
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # this aapt knows neither <id name=…/> in values nor @id/ references to ids made elsewhere
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# the stand-ins in stubs/java carry resources of their own
res_args+=(-S stubs/res) packages+=(com.like)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -I "$framework" \
  --custom-package cz.syrerio.app --extra-packages "$extra" -F "$target/resources.ap_"
root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=cz.syrerio.app
PROPS
