#!/usr/bin/env bash
# Stand-in for the organisation's LDAP directory (not the real one): fetches UnboundID's LDAP SDK
# with Maven and runs its in-memory directory server on diretorio.ldif, with no schema checking
# so the organisation's own attributes load. Usage: stubs/ldap/iniciar.sh [port]  (default 10389)
set -euo pipefail
aqui=$(cd "$(dirname "$0")" && pwd)
porta=${1:-10389}
versao=7.0.6
mvn -B -q dependency:copy -Dartifact=com.unboundid:unboundid-ldapsdk:$versao -DoutputDirectory="$aqui/target"
exec java -cp "$aqui/target/unboundid-ldapsdk-$versao.jar" \
	com.unboundid.ldap.listener.InMemoryDirectoryServerTool \
	--baseDN "o=organizacao,c=br" --port "$porta" --ldifFile "$aqui/diretorio.ldif"
