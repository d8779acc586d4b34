#!/usr/bin/env bash
# Stand-in proxy for the updater (not the users' real proxy): Debian's tinyproxy on
# 127.0.0.1, logging each request to standard output; Ctrl-C ends it.
#   stubs/proxy.sh [PORT] [USER PASSWORD]     (with USER and PASSWORD it asks for them, BasicAuth)
set -euo pipefail
if ! command -v tinyproxy >/dev/null 2>&1; then
    apt-get update -qq
    apt-get install -y -qq tinyproxy >/dev/null
fi
conf=$(mktemp)
{
    echo "Port ${1:-8888}"
    echo "Listen 127.0.0.1"
    echo "Allow 127.0.0.1"
    echo "Timeout 60"
    echo "LogLevel Info"
    if [ $# -ge 3 ]; then
        echo "BasicAuth $2 $3"
    fi
} > "$conf"
exec tinyproxy -d -c "$conf"
