/*
 * Receives transfer progress as current and total byte counts.
 */
package com.soldador.soldador_server.http.util;

public interface IProgressUpdate {
	public void onProgress(int currentProgress, int totalProgress);
}
