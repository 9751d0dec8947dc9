#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it, and creates
# the service's database, the tests' database and their user (names as in application.properties).
set -euo pipefail
DB_USER=${DB_USERNAME:-lekha}
DB_PASS=${DB_PASSWORD:-lekha}

if ! command -v mariadbd >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server
fi

if ! mariadb-admin ping --silent 2>/dev/null; then
    service mariadb start
fi

mariadb <<SQL
CREATE DATABASE IF NOT EXISTS lekha_admin;
CREATE DATABASE IF NOT EXISTS lekha_admin_test;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
GRANT ALL PRIVILEGES ON lekha_admin.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON lekha_admin_test.* TO '$DB_USER'@'localhost';
SQL
