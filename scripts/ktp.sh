#!/usr/bin/env bash
# Compiles pending Kotlin files (given as arguments) with kotlinc, together with the Kotlin files of
# src/main/java, reading all Java (main, pending, stubs, R) as source, and on success copies the classes to
# target/kotlin-classes, so that scripts/jc.sh sees the pending Kotlin classes their Java callers name.
# Run `mvn -q -B -ntp compile` first (target/classes, target/cp.txt). Example:
#   bash scripts/ktp.sh $(find src/pending/java/app/template src/pending/java/app/template2 -name '*.kt')
set -uo pipefail
cd "$(dirname "$0")/.."
M=~/.m2/repository/org/jetbrains
KV=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml | head -1)
KC=$M/kotlin/kotlin-compiler/$KV/kotlin-compiler-$KV.jar:$M/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar
KC=$KC:$M/kotlin/kotlin-script-runtime/$KV/kotlin-script-runtime-$KV.jar:$(ls $M/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar | head -1)
KC=$KC:$(ls $M/intellij/deps/trove4j/*/trove4j-*.jar | head -1):$(ls $M/annotations/13.0/annotations-13.0.jar)
CP="target/kotlin-classes:target/classes:target/aar-classes:$(tr : '\n' < target/cp.txt | grep -v test-parameter-injector | paste -sd:)"
rm -rf target/ktp && mkdir -p target/ktp target/kotlin-classes
out=$(java -Xmx4g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -jvm-target 1.8 -no-reflect -no-stdlib \
  -cp "$CP" -d target/ktp -Xjava-source-roots=src/main/java,stubs/java,target/generated-sources/r,src/pending/java \
  "$@" $(find src/main/java -name '*.kt') 2>&1)
echo "$out" | grep -v '^warning' | grep -A2 'error:'
n=$(echo "$out" | grep -c 'error:')
echo "kotlin errors: $n"
if [ "$n" = 0 ] && ! echo "$out" | grep -q 'exception:'; then cp -r target/ktp/. target/kotlin-classes/; fi
