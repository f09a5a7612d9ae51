package app.ads;

/**
 * Declares no members, so it carries no state or behaviour.
 */
class EmptyStub {
}
