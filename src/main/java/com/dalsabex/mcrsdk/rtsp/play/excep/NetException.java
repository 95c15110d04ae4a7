/*
 * Checked exception that pairs a description with an integer error code, which the single
 * constructor always sets, overriding the zero default.
 */
package com.dalsabex.mcrsdk.rtsp.play.excep;

public class NetException extends Exception 
{
	private static final int NO_ERROR = 0;
	
    private static final long serialVersionUID = 1L;

    private int mErrorCode = NO_ERROR;
    
    public NetException(String des, int errCode)
    {
        super(des);
        this.mErrorCode = errCode;
    }

    public int getErrorCode()
    {
        return mErrorCode;
    }
}
