#!/usr/bin/env bash
# Mirrors a source tree into <out> less the files that left-out.txt names (one path a line, then
# the reason; # starts a comment). Main sources are named relative to src/main/java, tests by their
# path from the project root (src/test/java/...). The build compiles the mirrors.
# usage: app-sources.sh <project basedir> <out> [test]
set -euo pipefail
BASE=$(realpath "$1")
OUT=$(realpath -m "$2")
SRC=src/main/java
PREFIX=
if [ "${3:-}" = test ]; then SRC=src/test/java; PREFIX=src/test/java/; fi
rm -rf "$OUT"
mkdir -p "$OUT"
cd "$BASE/$SRC"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed "s|^\./|$PREFIX|" | sort > "$OUT.all"
sed -e 's/#.*//' -e 's/[[:space:]].*//' -e '/^$/d' "$BASE/left-out.txt" | sort -u > "$OUT.left-out"
comm -23 "$OUT.all" "$OUT.left-out" | while read -r f; do
  f=${f#"$PREFIX"}
  mkdir -p "$OUT/$(dirname "$f")"
  ln "$f" "$OUT/$f" 2>/dev/null || cp "$f" "$OUT/$f"
done
echo "app-sources: $(find "$OUT" -type f | wc -l) of $(wc -l < "$OUT.all") $SRC files"
