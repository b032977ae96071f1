#!/usr/bin/env bash
# The start command: builds the app, starts the backend stand-in on this machine and runs the app
# under Robolectric from the manifest's launcher intent, playing the user's steps from a script
# (default: build-tools/start-script.txt). Screenshots go to target/screens/.
# usage: bash build-tools/start.sh [script-file]
set -euo pipefail
cd "$(dirname "$0")/.."
script=$(realpath "${1:-build-tools/start-script.txt}")
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
rm -rf target/screens
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drenvelio.script="$script" \
  -Dsurefire.printSummary=false -DtrimStackTrace=false -Dsurefire.useFile=false
