#!/usr/bin/env bash
# Called by Maven (pom.xml) in generate-sources: unpacks the aar libraries that Maven copied, puts
# their classes on the class path and runs Debian's aapt over the app's resources and theirs, which
# makes the R classes and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aar-unpacked
rm -rf "$out"
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res=(-S src/main/res)
packages=tai.mengzhu.circle
for aar in target/aar/*.aar target/aar-test/*.aar; do
    dir=$out/$(basename "$aar" .aar)
    unzip -q "$aar" -d "$dir"
    classes=target/classes
    case "$aar" in target/aar-test/*) classes=target/test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    [ "$classes" = target/classes ] || continue
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects three forms that these aars use: write them the way it reads them.
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' \
            -e 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$packages"
