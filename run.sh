#!/bin/sh
# Starts the stand-in server with the sample data (its first block, or the block of
# ./run.sh <tab> [<arg>]), then the game in MicroEmulator's window.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/GameServer.java 7070 stubs/sample.txt "$@" > target/server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
until grep -q listening target/server.log; do sleep 0.2; done
tail -f target/server.log &
trap 'kill $server $!' EXIT
java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main GameMidlet --propertiesjad game.jad
