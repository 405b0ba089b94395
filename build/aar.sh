#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied into
# target/aar (their classes go onto the main or test class path), then links the app's and the
# libraries' resources with Debian's aapt: R for every package, and the resource apk that
# Robolectric loads. Argument: framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar/x $t/res-app $t/generated-sources/r
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
    d=$t/aar/x/$(basename "$aar" .aar)
    case $aar in */test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d $out; fi
    done
    if [ -n "$(ls "$d"/res 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done

# The emoji library is built on the support library: point it at androidx.
java build/Jetify.java $t/classes/com/vanniktech
sed -i -e 's/android\.support\.v7\.widget\.CardView/androidx.cardview.widget.CardView/g' \
    -e 's/android\.support\.v4\.view\.ViewPager/androidx.viewpager.widget.ViewPager/g' \
    $t/aar/x/emoji-*/res/layout/*.xml

# What aapt v1 can't read in newer libraries: the <id> tag, and formats on framework attributes.
find $t/aar/x -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' \
    -e 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' {} +

# aapt rejects res/navigation: the graph goes under res/xml, with its ids declared where used.
cp -r src/main/res $t/res-app
if [ -d $t/res-app/navigation ]; then
    mkdir -p $t/res-app/xml
    for f in $t/res-app/navigation/*.xml; do
        sed 's/"@id\//"@+id\//g' "$f" > $t/res-app/xml/"$(basename "$f")"
    done
    rm -r $t/res-app/navigation
    grep -rl '@navigation/' $t/res-app | xargs -r sed -i 's/@navigation\//@xml\//g'
fi

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" \
    -S $t/res-app "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
