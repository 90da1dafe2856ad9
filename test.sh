#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests inside a private network namespace, so that no
# packet (the discovery broadcast included) leaves this machine. Extra arguments go to Maven,
# e.g. ./test.sh -Dtest=StartApp opens the app's first screen.
set -euo pipefail
cd "$(dirname "$0")"
# everything Maven needs is fetched first; the tests then run offline
mvn -B -q dependency:go-offline test -Dtest=NoSuchTest -Dsurefire.failIfNoSpecifiedTests=false
# surefire's JUnit 4 runner and the plexus-utils that Maven lends to old plugins are fetched at run time
for a in org.apache.maven.surefire:surefire-junit4:3.5.2 org.codehaus.plexus:plexus-utils:1.1; do
  mvn -B -q dependency:get -Dartifact=$a
done
exec unshare -n bash -c '
  ip link set lo up
  ip link add veth0 type veth peer name veth1
  ip addr add 10.99.0.1/24 brd + dev veth0
  ip addr add 10.99.0.2/24 brd + dev veth1
  ip link set veth0 up && ip link set veth1 up
  exec mvn -B -o test "$@"' bash "$@"
