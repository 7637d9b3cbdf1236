/*
 * Plain holder for the settings of one synthesis request, filled through setters and read back
 * through getters; nothing is checked or converted here, and every field is 0 until it is set.
 */
package com.iflytek.client.speech.impl;

/**
 * Parameters of one synthesis. ttsType 0 is the local engine, 1 the cloud engine.
 */
class TtsParam {
	private int mRoleCn;
	private int mRoleEn;
	private int mEffect;
	private int mSpeed;
	private int mPitch;
	private int mStreamType;
	private int mTtsType;

	public int getRoleCn() {
		return mRoleCn;
	}

	public void setRoleCn(int roleCn) {
		mRoleCn = roleCn;
	}

	public int getRoleEn() {
		return mRoleEn;
	}

	public void setRoleEn(int roleEn) {
		mRoleEn = roleEn;
	}

	public int getEffect() {
		return mEffect;
	}

	public void setEffect(int effect) {
		mEffect = effect;
	}

	public int getSpeed() {
		return mSpeed;
	}

	public void setSpeed(int speed) {
		mSpeed = speed;
	}

	public int getPitch() {
		return mPitch;
	}

	public void setPitch(int pitch) {
		mPitch = pitch;
	}

	public int getStreamType() {
		return mStreamType;
	}

	public void setStreamType(int streamType) {
		mStreamType = streamType;
	}

	public int getTtsType() {
		return mTtsType;
	}

	public void setTtsType(int ttsType) {
		mTtsType = ttsType;
	}

	/**
	 * The cloud engine takes the Chinese role.
	 */
	public int getMscRole() {
		// With role_cn 3 and role_en 7, a cloud synthesis gets role 3; mRoleEn plays no part in
		// this result.
		return mRoleCn;
	}
}
