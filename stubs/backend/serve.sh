#!/bin/sh
# A stand-in for the catalogue backend: serves this folder (apps.json) over HTTP on localhost.
exec python3 -m http.server "${PORT:-18080}" --bind 127.0.0.1 --directory "$(dirname "$0")"
