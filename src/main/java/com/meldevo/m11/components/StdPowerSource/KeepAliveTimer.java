/*
 * Watchdog thread that calls keepAliveTimerExpired on its client after each 120000 ms wait that
 * ends without interruption. stillRunning interrupts the current wait, which skips that report and
 * starts a fresh wait. After the first wait, it keeps cycling until the synchronizer reports state
 * 1 or is null.
 */
package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;

//////////////////////////////////////////////////////////////////////////////
//	<CLASS>
//////////////////////////////////////////////////////////////////////////////
public class KeepAliveTimer extends Thread {

	////////////////////////////////////////////////////////////////////////////
	//	the client is told the keep-alive expired after this period unless
	//	stillRunning() interrupts the wait first
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final int kPatientIsDeadTimeout = 120000; // 2 minutes

	private IKeepAliveClient theClient;
	private M11ComponentSynchronizer theSynchronizer;

	//---------------------------------------------------------------------

	public KeepAliveTimer(IKeepAliveClient aClient, M11ComponentSynchronizer aSynchronizer) {
		theClient = aClient;
		theSynchronizer = aSynchronizer;
		}

	//---------------------------------------------------------------------

	public void run() {
		
		try {
			// The first wait runs whatever the synchronizer state is. For example, stillRunning at
			// 90 s skips the report, and unless the state is 1, the next expiry comes about 120 s
			// after that call.
			sleep(kPatientIsDeadTimeout);
			theClient.keepAliveTimerExpired();
			}
		catch( InterruptedException e) {
			}

		// keep waiting until the synchronizer reaches state 1
		while( theSynchronizer != null && theSynchronizer.getState() != 1 ) {

			try {
				sleep(kPatientIsDeadTimeout);
				theClient.keepAliveTimerExpired();
				}
			catch( InterruptedException e ) {
				}
			}
		}

	//---------------------------------------------------------------------

	public void stillRunning() {
		// If the thread is not sleeping at that moment, the interrupt flag stays set and the next
		// sleep throws at once, so the signal is not lost.
		interrupt();
		}
	}
//////////////////////////////////////////////////////////////////////////////
//	</CLASS>
//////////////////////////////////////////////////////////////////////////////
