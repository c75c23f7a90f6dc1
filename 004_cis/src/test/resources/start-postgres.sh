#!/bin/bash
# Starts a throw-away PostgreSQL server on 127.0.0.1 for the database persistence test of 004_cis
# (DBConnectionPersistenceTest), installing Debian's postgresql package when it is missing.
# Prints the settings the test reads; use it as:
#   eval "$(bash 004_cis/src/test/resources/start-postgres.sh)"
# and stop the server with: $CIS_TEST_DB_STOP
set -e
# the port: the argument, else the first free one from 55432 on
PORT=$1
if [ -z "$PORT" ]; then
  PORT=55432
  while (echo > /dev/tcp/127.0.0.1/$PORT) 2>/dev/null; do PORT=$((PORT + 1)); done
fi
if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1; then
  (apt-get update && apt-get install -y postgresql) >&2
fi
BIN=$(dirname "$(ls /usr/lib/postgresql/*/bin/initdb | sort -V | tail -1)")
DATA=$(mktemp -d /tmp/cis-pg.XXXXXX)
chown postgres "$DATA"
RUN="runuser -u postgres --"
$RUN "$BIN/initdb" -D "$DATA" -A trust -U postgres >&2
$RUN "$BIN/pg_ctl" -D "$DATA" -l "$DATA/server.log" -w \
  -o "-c listen_addresses=127.0.0.1 -p $PORT -k $DATA" start >&2
$RUN "$BIN/psql" -h 127.0.0.1 -p "$PORT" -U postgres -v ON_ERROR_STOP=1 \
  -c "CREATE USER cis PASSWORD 'cis'" -c "CREATE DATABASE cis OWNER cis" >&2
echo "export CIS_TEST_DB_URL=jdbc:postgresql://127.0.0.1:$PORT/cis"
echo "export CIS_TEST_DB_USER=cis"
echo "export CIS_TEST_DB_PASSWORD=cis"
echo "export CIS_TEST_DB_STOP='runuser -u postgres -- $BIN/pg_ctl -D $DATA stop -m fast'"
