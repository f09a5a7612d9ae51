package app.login.ui;

/**
 * Empty class.
 */
class LoginPlaceholder
{
}
