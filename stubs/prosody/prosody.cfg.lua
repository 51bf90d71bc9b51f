-- Stands in for the product's XMPP server: Debian's prosody, started by stubs/servers, which sets
-- STUBS_STATE (data, log, pid, TLS key and certificate, roster groups) and STUBS_XMPP_PORT, and
-- registers the accounts of stubs/backend/data.json (whose JIDs use this VirtualHost).

run_as_root = true -- a loopback test server; CI runs as root
pidfile = ENV_STUBS_STATE .. "/prosody.pid"
data_path = ENV_STUBS_STATE .. "/prosody"
log = { info = ENV_STUBS_STATE .. "/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_STUBS_XMPP_PORT) }

modules_enabled = {
	"roster"; "saslauth"; "tls"; "disco"; "carbons"; "ping"; "smacks"; "posix"; "groups";
}
modules_disabled = { "s2s" } -- no federation and no listener on the s2s port

c2s_require_encryption = true
certificates = ENV_STUBS_STATE
ssl = { certificate = ENV_STUBS_STATE .. "/server.pem"; key = ENV_STUBS_STATE .. "/server.key" }
groups_file = ENV_STUBS_STATE .. "/groups.txt" -- one shared roster group per company, so coworkers see presence

VirtualHost "localhost"

Component "conference.localhost" "muc"
	muc_room_locking = false -- a room is usable at once after its first join
	muc_room_default_public_jids = true -- non-anonymous: occupants see real JIDs (the app maps nicknames to JIDs)
	muc_room_default_persistent = true
