package org.velreren.video.module.action.homepage;

/**
 * The tip texts of the home page, as IClientApi hands them out.
 */
public class IndexTipsHelper {
}
