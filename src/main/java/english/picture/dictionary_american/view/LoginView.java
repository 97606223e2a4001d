/*
 * One-method contract for a login view, which receives an access token string through Submit.
 */
package english.picture.dictionary_american.view;

public interface LoginView {
	void Submit(String access_token);
}
