package brimelio.handlers
