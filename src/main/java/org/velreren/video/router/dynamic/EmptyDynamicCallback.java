/*
 * Memberless callback implementation behind the shared DynamicCallback.EMPTY constant.
 */
package org.velreren.video.router.dynamic;

final class EmptyDynamicCallback implements DynamicRouter.DynamicCallback<Void> {
}
