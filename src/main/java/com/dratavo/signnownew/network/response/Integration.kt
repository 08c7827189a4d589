/*
 * Declares an empty class with no fields or methods, carrying no data.
 */
package com.dratavo.signnownew.network.response

class Integration
