/*
 * Lets an object expose the DataContainer holding its data-variable values.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.DataContainer;

public interface IDataHolder
{
    DataContainer getData();
}
