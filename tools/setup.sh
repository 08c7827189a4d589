#!/usr/bin/env bash
# Machine setup for the Maven Android build: Debian packages only
# (Java 17 and Maven 3.8.x are expected on the machine already).
#   aapt                   Android Asset Packaging Tool v1 (Debian 1:10.0.0+r36), /usr/bin/aapt
#   android-framework-res  framework-res.apk of API 29 (aapt -I), /usr/share/android-framework-res/
#   unzip                  used by tools/android-resources.sh to unpack AARs
# Idempotent: does nothing when all of them are present. Same package names on amd64 and arm64.
set -euo pipefail

need=()
command -v aapt  >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)

if [ ${#need[@]} -gt 0 ]; then
  sudo=""
  [ "$(id -u)" -eq 0 ] || sudo=sudo
  echo "setup.sh: installing ${need[*]}"
  $sudo apt-get update -q
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -q --no-install-recommends "${need[@]}"
fi
aapt version
