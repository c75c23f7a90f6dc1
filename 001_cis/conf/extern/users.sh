#!/bin/sh
# Sample user repository for ExternalAdminModule (the commands in authadmin.properties):
# keeps "login:password:active|inactive" lines in the file given as first argument.
# users.sh <file> add|password <login> <password> | deactivate|activate <login>
file=$1; cmd=$2; login=$3; pw=$4
touch "$file" || exit 1
line=$(grep "^$login:" "$file")
case "$cmd" in
  add)        [ -z "$line" ] || { echo "user $login exists" >&2; exit 1; }
              echo "$login:$pw:active" >> "$file"; exit 0 ;;
  password)   new="$login:$pw:$(echo "$line" | cut -d: -f3)" ;;
  deactivate) new="$login:$(echo "$line" | cut -d: -f2):inactive" ;;
  activate)   new="$login:$(echo "$line" | cut -d: -f2):active" ;;
  *)          echo "unknown command $cmd" >&2; exit 2 ;;
esac
[ -n "$line" ] || { echo "no user $login" >&2; exit 1; }
grep -v "^$login:" "$file" > "$file.tmp"; echo "$new" >> "$file.tmp"; mv "$file.tmp" "$file"
