package com.i2.cis.jmx;
