/*
 * Declares no members, so everything it does comes from CommonActivity.
 */
package com.valrovan.lmcq;

import com.valrovan.common.CommonActivity;

public class MainActivity extends CommonActivity
{
}
