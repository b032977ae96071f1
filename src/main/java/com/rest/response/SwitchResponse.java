/*
 * Boolean switch response; flag is package-private and reached through isFlag and setFlag.
 */
package com.rest.response;

public class SwitchResponse
{
    boolean flag;

    public boolean isFlag()
    {
        return flag;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }
}
