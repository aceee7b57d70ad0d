/*
 * Delegate type BaseReferer forwards to; adds nothing to RuntimeContext.
 */
package com.dorrobex.core;

import com.dorrobex.image.RuntimeContext;

public interface RefererContract extends RuntimeContext {

}
