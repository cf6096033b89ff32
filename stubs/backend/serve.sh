#!/bin/sh
# A stand-in for the catalogue backend: starts serve.py, which serves this folder over HTTP on
# 127.0.0.1:18080 (apps.json) and over HTTPS on 127.0.0.1:18443 (images/).
exec python3 "$(dirname "$0")/serve.py"
