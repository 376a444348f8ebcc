-- Local XMPP server for the tests and the example: plain c2s on localhost:5222, no TLS, no s2s.
-- Start it from the project's root: prosody -F --config conf/prosody.cfg.lua
run_as_root = true
data_path = "target/prosody"
log = { info = "target/prosody/prosody.log" }
c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1", "::1" }
c2s_direct_tls_ports = { }
modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "offline" }
modules_disabled = { "s2s", "tls" }
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

VirtualHost "localhost"
VirtualHost "work"
