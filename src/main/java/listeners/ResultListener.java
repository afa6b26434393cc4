/*
 * Callback taking a string result, with or without an extra g_2 value.
 */
package listeners;

import androidx.work.g_2;

public interface ResultListener
{
	void onReceive(String result);
	void onReceiveWithData(String result, g_2 data);
}
