#!/usr/bin/env bash
# Copies the classes that the last `mvn compile` made from Kotlin files to target/kotlin-classes,
# so that scripts/jc.sh sees them without the stale Java classes beside them in target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/kotlin-classes && mkdir -p target/kotlin-classes
cd target/classes
grep -rlaE '[A-Za-z0-9_]+\.kt' --include='*.class' . 2>/dev/null | xargs -r grep -la 'kotlin/Metadata' | while read -r f; do
    mkdir -p "../kotlin-classes/$(dirname "$f")" && cp "$f" "../kotlin-classes/$f"
done
