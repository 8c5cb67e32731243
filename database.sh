#!/usr/bin/env bash
# Installs MariaDB when absent, starts it, creates the database and user of config.yml and loads
# schema.sql. Running it again does no harm.
set -euo pipefail
cd "$(dirname "$0")"
setting() { sed -n "s/^ *$1: *//p" src/main/resources/config.yml; }
if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start
fi
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS $(setting name);
CREATE USER IF NOT EXISTS '$(setting user)'@'localhost' IDENTIFIED BY '$(setting password)';
GRANT ALL ON $(setting name).* TO '$(setting user)'@'localhost';
SQL
mariadb "$(setting name)" < src/main/resources/schema.sql
