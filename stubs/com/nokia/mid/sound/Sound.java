// Stand-in for Nokia's sound API (com.nokia.mid.sound): the phone's speaker is a device, so this plays nothing.
package com.nokia.mid.sound;

public class Sound {
	public Sound(byte[] data, int type) {
	}

	public void play(int loops) {
	}

	public void stop() {
	}
}
