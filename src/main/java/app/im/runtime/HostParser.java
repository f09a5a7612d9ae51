/*
 * Adapts DomainManager.parseHostConfig to the Parser interface, so ApiResponse can decode host
 * payloads for its owner.
 */
package app.im.runtime;

import app.im.domain.Parser;

class HostParser implements Parser<DomainManager.HostConfig> {
	final DomainManager owner;

	HostParser(DomainManager owner) {
		this.owner = owner;
	}

	@Override
	public DomainManager.HostConfig parse(String json) {
		return owner.parseHostConfig(json);
	}
}
