#!/usr/bin/env bash
# Mirrors src/main/java into <out> less the files that left-out.txt names (one path a line,
# relative to src/main/java, then the reason; # starts a comment). The build compiles <out>.
# usage: app-sources.sh <project basedir> <out>
set -euo pipefail
BASE=$(realpath "$1")
OUT=$(realpath -m "$2")
rm -rf "$OUT"
mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort > "$OUT.all"
sed -e 's/#.*//' -e 's/[[:space:]].*//' -e '/^$/d' "$BASE/left-out.txt" | sort -u > "$OUT.left-out"
comm -23 "$OUT.all" "$OUT.left-out" | while read -r f; do
  mkdir -p "$OUT/$(dirname "$f")"
  ln "$f" "$OUT/$f" 2>/dev/null || cp "$f" "$OUT/$f"
done
echo "app-sources: $(find "$OUT" -type f | wc -l) of $(wc -l < "$OUT.all") source files ($(wc -l < "$OUT.left-out") left out)"
